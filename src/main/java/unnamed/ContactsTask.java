package unnamed;

/** Kind 0: the contacts are loaded; a phone book made before then is made again with them. */
public final class ContactsTask implements Runnable {
    public final int kind;
    public final Object target;

    public ContactsTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ContactIndex index = (ContactIndex) target;
            PhoneBookFragment phoneBook = index.activity.screenProvider.phoneBook;
            if (phoneBook != null && phoneBook.isAdded()) {
                index.activity.getSupportFragmentManager().beginTransaction().detach(phoneBook).attach(phoneBook).commitAllowingStateLoss();
            }
        }
    }
}
