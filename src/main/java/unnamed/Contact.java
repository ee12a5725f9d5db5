package unnamed;

import java.util.ArrayList;

/** A phone book entry with a phone number, as the contacts loader reads it. */
public final class Contact {
    public String displayName;
    public String photoUri;
    public String phone;
    public ArrayList phones;
    public String whatsappProfile;
}
