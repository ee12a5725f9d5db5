/*
 * Shows the phone book as three linked columns of first letters, two-letter prefixes and full
 * names, built once from ContactIndex.all in onCreateView. Each column remembers its selected
 * entry in its own view tag and that entry's position under R.string.tag_index; highlightItem
 * writes both, and stepFilter, the move methods and openContact read them. currentLayout is the
 * column that wheel and button events act on: stepping selects another entry and filterByName
 * moves the other two columns to a matching entry, while moving right past the name column opens
 * the contact.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorbevo.motomedialink.MainActivity;
import com.lorbevo.motomedialink.R;

import java.util.ArrayList;
import java.util.Locale;

public class PhoneBookFragment extends BaseFragment {
    public LinearLayout filter1Layout = null; // first letters of the contact names
    public LinearLayout filter2Layout = null; // two letter prefixes of the contact names
    public LinearLayout filter3Layout = null; // contact names
    public LinearLayout currentLayout = null; // current layout which is subject to control
    public boolean pickMode = false; // when set, opening a contact starts a contact search instead of showing it
    public ResultListener picker;

    public PhoneBookFragment() {
        screenId = 23;
    }

    public final void clearState() {
    }

    /**
     * Wheel up and Prev step backward, wheel down and Next step forward, and wheel left and right
     * change the focused column.
     */
    @Override
    public final void onWheelUpClick() {
        stepFilter(false);
    }

    @Override
    public final void onWheelDownClick() {
        stepFilter(true);
    }

    @Override
    public final void onNextClick() {
        stepFilter(true);
    }

    @Override
    public final void onWheelLeftClick() {
        moveFilterLeft();
    }

    @Override
    public final void onWheelRightClick() {
        moveFilterRight();
    }

    @Override
    public final void onPrevClick() {
        stepFilter(false);
    }

    /**
     * Builds one column entry. id serves as both the view id and the tag_index value, and callers
     * pass the entry's position in its column, so stepFilter can use a stored index directly as a
     * child index; the same ids therefore repeat across the three columns. tag is the text tag
     * (the position for letter columns, the phone number for names) and contact is stored under
     * R.string.object.
     */
    public final TextView createItemView(String text, Integer id, String tag, Contact contact) {
        TextView item = new TextView(requireContext());
        item.setText(text);
        item.setId(id);
        item.setTag(tag);
        item.setTag(R.string.object, contact);
        item.setTag(R.string.tag_index, id);

        item.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(R.dimen.phone_book_item_text_size));
        item.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        // 8 dp converted to pixels for the screen density and truncated, for example 16 px at
        // density 2.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                8,
                getResources().getDisplayMetrics());

        item.setPadding(0, pad, 0, pad);
        item.setEllipsize(TextUtils.TruncateAt.END);
        item.setMaxLines(1);
        item.setTextColor(item.getContext().getColor(R.color.main_color_medium_gray));
        item.setBackgroundColor(Color.TRANSPARENT);

        item.setFocusable(true);
        item.setFocusableInTouchMode(true);
        item.setOnTouchListener(touchListener);
        return item;
    }

    /**
     * Colors one entry and records it as its column's selection: when the entry sits in a
     * LinearLayout, that layout's tag becomes the entry and its tag_index the entry's position,
     * which stepFilter and the move methods read back. Inside a ScrollView the entry is scrolled
     * to the top and the indicator is lit only when scroll is true. A null entry changes nothing.
     */
    public static void highlightItem(TextView itemView, int bgColor, int txtColor, boolean scroll) {
        if (itemView == null) return;
        itemView.setBackgroundColor(bgColor);
        itemView.setTextColor(txtColor);
        View view = (View) itemView.getParent();
        if (view instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) view;
            View parent = (View) linearLayout.getParent();
            if (parent instanceof ScrollView) {
                ScrollView scrollView = (ScrollView) parent;
                // getTop is measured within the inner LinearLayout, the scroll view's content, so
                // this puts the entry's top edge at the top of the visible area.
                scrollView.scrollTo(0, itemView.getTop());
                setIndicatorColor(scrollView, scroll);
            }
            linearLayout.setTag(itemView); // keep track of currently selected item
            linearLayout.setTag(R.string.tag_index, itemView.getTag(R.string.tag_index));
        }
    }

    /**
     * Recolors the second layer (index 1) of a LayerDrawable background, main_color1 when focused
     * and border_delimiter otherwise; any other background, or a second layer that is not a
     * GradientDrawable, is left unchanged.
     */
    public static void setIndicatorColor(View view, boolean focused) {
        if (view == null) return;
        Drawable bg = view.getBackground();
        if (bg instanceof LayerDrawable) {
            // mutate gives this view its own drawable state, so the new color does not spread to
            // other views loading the same drawable resource.
            LayerDrawable background = (LayerDrawable) bg.mutate();
            Drawable foreground = background.getDrawable(1).mutate();
            if (foreground instanceof GradientDrawable) {
                GradientDrawable fg = (GradientDrawable) foreground;
                int color = focused ?
                        view.getContext().getColor(R.color.main_color1) :
                        view.getContext().getColor(R.color.border_delimiter);
                fg.setColor(color);
            }
        }
    }

    /**
     * Returns an entry to its plain look: transparent background, main_color2 text in the name
     * column or gray in the letter columns, and an unlit indicator on the entry's grandparent, the
     * scroll view. The column's selection tag is not cleared; the next highlight overwrites it.
     * Null is ignored.
     */
    public final void resetItemColor(TextView itemView) {
        if (itemView != null) {
            itemView.setBackgroundColor(Color.TRANSPARENT);
            int color = itemView.getParent() == filter3Layout ?
                    itemView.getContext().getColor(R.color.main_color2) :
                    itemView.getContext().getColor(R.color.main_color_medium_gray);
            itemView.setTextColor(color);
            ViewParent parent = itemView.getParent();
            if (parent != null) {
                parent = parent.getParent();
                if (parent instanceof View) {
                    setIndicatorColor((View) parent, false);
                }
            }
        }
    }

    /**
     * Selects without focus the first entry whose upper-cased text starts with str, after
     * resetting the column's old selection to plain; for example filterByName("Bob") searches the
     * letter column for "B" and the prefix column for "BO". With no match the old selection stays
     * as it was.
     */
    public final void selectByPrefix(LinearLayout layout, String str, int maxLen) {
        // The string is cut and upper-cased only when it has at least maxLen characters; with
        // maxLen 0, or a shorter string, it is compared as passed in.
        if (maxLen > 0 && maxLen <= str.length()) str = str.
                substring(0, maxLen).
                toUpperCase(Locale.ROOT);
        int len = layout.getChildCount();
        for (int i = 0; i < len; i++) {
            TextView view = (TextView) layout.getChildAt(i);
            String text = view.getText().toString().
                    toUpperCase(Locale.ROOT);
            if (text.startsWith(str)) {
                resetItemColor((TextView) layout.getTag());
                unhighlightView((TextView) layout.getChildAt(i));
                break;
            }
        }
    }

    // If is "isForward" is true filter is moved forward otherwise backwards
    public final void stepFilter(boolean isForward) {
        // Nothing happens when no column is current or the current column has no entries.
        if (currentLayout != null && currentLayout.getChildCount() > 0) {
            Object oIdx = currentLayout.getTag(R.string.tag_index);
            int index;
            // With no recorded selection, forward starts at the first entry and backward at the
            // last.
            if (!(oIdx instanceof Integer)) {
                index = isForward ? 0 : currentLayout.getChildCount() - 1;
            } else {
                // The stored index equals the entry's child position because onCreateView numbers
                // entries from 0 in the order it adds them.
                index = (Integer) oIdx;
                if (isForward) {
                    index++;
                    // Forward wraps: in a column of 5 entries index 4 becomes 5 % 5 = 0, and
                    // backward from 0 goes to 4.
                    index %= currentLayout.getChildCount();
                } else if (index > 0)
                    index--;
                else index = currentLayout.getChildCount() - 1;
            }
            // un-highlight the object that is going to be unselected before highlight anything
            resetItemColor((TextView) currentLayout.getTag());
            // After un-highlighting highlight the object in a new position
            TextView oView = (TextView) currentLayout.getChildAt(index);
            highlightView(oView);
            // Selecting a new entry also moves the other two columns to entries sharing its
            // prefix.
            filterByName(oView.getText().toString());
        }
    }

    // Opens the item pointed to by the last layout
    public final void openContact() {
        // The contact comes from the entry currently recorded as the name column's selection.
        Contact contact = (Contact) ((TextView) filter3Layout.getTag()).
                getTag(R.string.object);
        MainActivity mainActivity = (MainActivity) getContext();
        // A detached fragment has no context, and then nothing is opened.
        if (mainActivity == null) return;
        MainState factory = mainActivity.screenProvider;
        // In pick mode a contact search is started with the chosen contact,
        // otherwise the contact screen is shown for it
        if (!pickMode) {
            mainActivity.showContactsScreen();
            if (factory.contactSelection == null)
                factory.contactSelection = new ContactSelection();
            // The chosen contact is set on the shared selection and committed before the screen
            // switch.
            factory.contactSelection.contact = contact;
            factory.contactSelection.commit();
            if (factory.contactSelection == null)
                factory.contactSelection = new ContactSelection();
            mainActivity.switchScreen(factory.contactSelection, false, true, false);
        } else {
            String key = getString(R.string.Contact_name_);
            String name = contact.displayName;
            // The input screen receives the contact-name label, the display name as its value, and
            // a dispatcher carrying this fragment and the contact.
            ActionDispatcher listener = new ActionDispatcher(this, contact);
            factory.getInputScreen().setup(key, name, listener);
            mainActivity.switchScreen(factory.getInputScreen(), false, false, false);
        }
    }

    /**
     * Marks an entry as the selection of the focused column: main_color1 background, bg_color
     * text, indicator lit; skipped when the fragment has no context.
     */
    public final void highlightView(TextView itemView) {
        Context context = getContext();
        if (context == null) return;
        highlightItem(itemView,
                context.getColor(R.color.main_color1),
                context.getColor(R.color.bg_color),
                true);
    }

    /**
     * Marks an entry as selected in a column without focus: light selected background, main_color2
     * text in the name column or main_color1 elsewhere, indicator off. It also records the entry
     * as its column's selection.
     */
    public final void unhighlightView(TextView itemView) {
        Context context = getContext();
        if (context == null) return;
        int txtColor = itemView != null &&
                itemView.getParent() == filter3Layout ?
                context.getColor(R.color.main_color2) :
                context.getColor(R.color.main_color1);
        highlightItem(itemView,
                context.getColor(R.color.bg_color_light_selected),
                txtColor,
                false );
    }

    /**
     * Moves the selection of each column other than the current one to the first entry matching
     * name, comparing one character in the letter column, two in the prefix column and the whole
     * string in the name column. Columns are told apart by view id, and currentLayout must be
     * non-null.
     */
    public final void filterByName(String name) {
        if (currentLayout.getId() != filter1Layout.getId()) {
            selectByPrefix(filter1Layout, name, 1);
        }
        if (currentLayout.getId() != filter2Layout.getId()) {
            selectByPrefix(filter2Layout, name, 2);
        }
        if (currentLayout.getId() != filter3Layout.getId()) {
            selectByPrefix(filter3Layout, name, 0);
        }
    }

    public final void moveFilterLeft() {
        // With no named contacts no column is current, and there is nowhere to move.
        if (currentLayout == null) return;
        // The old column keeps its entry marked, now unfocused; in the letter column focus stays
        // put and the same entry is highlighted again.
        unhighlightView((TextView) currentLayout.getTag());
        if (currentLayout.getId() == filter2Layout.getId()) {
            currentLayout = filter1Layout;
        } else if (currentLayout.getId() == filter3Layout.getId()) {
            currentLayout = filter2Layout;
        }
        highlightView((TextView) currentLayout.getTag());
    }

    public final void moveFilterRight() {
        if (currentLayout == null) return;
        // Moves focus one column right; in the name column there is no further column, so the
        // selected contact is opened instead.
        if (currentLayout.getId() == filter1Layout.getId()) {
            unhighlightView((TextView) currentLayout.getTag());
            currentLayout = filter2Layout;
            highlightView((TextView) currentLayout.getTag());
        } else if (currentLayout.getId() == filter2Layout.getId()) {
            unhighlightView((TextView) currentLayout.getTag());
            currentLayout = filter3Layout;
            highlightView((TextView) currentLayout.getTag());
        } else if (currentLayout.getId() == filter3Layout.getId()) {
            openContact();
        }
    }

    /**
     * A tapped entry's parent column becomes current. All three selections are first shown
     * unfocused, the current column's old one is then reset to plain, and the tapped entry is
     * highlighted; a tap in the name column opens the contact at once, elsewhere the other columns
     * follow the tapped text. x is not used.
     */
    @Override
    public final void onViewClick(View view, float x) {
        View parentView = (View) view.getParent();
        if (parentView instanceof LinearLayout) {
            currentLayout = (LinearLayout) parentView;
            unhighlightView((TextView) filter1Layout.getTag());
            unhighlightView((TextView) filter2Layout.getTag());
            unhighlightView((TextView) filter3Layout.getTag());
            resetItemColor((TextView) currentLayout.getTag());
            TextView textView = (TextView) view;
            highlightView(textView);
            if (currentLayout.getId() == filter3Layout.getId()) {
                openContact();
            } else {
                filterByName(textView.getText().toString());
            }
        }
    }


    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_phonebook, container, false);
        filter1Layout = view.findViewById(R.id.filter1_linear_layout);
        filter2Layout = view.findViewById(R.id.filter2_linear_layout);
        filter3Layout = view.findViewById(R.id.filter3_linear_layout);

        // Set the color of the first background layer of the contact names scroll view
        View scrollView = view.findViewById(R.id.filter3_scroll_view);
        // Layer 0 of the name column's scroll background gets bg_color; setIndicatorColor later
        // recolors layer 1 of the same background.
        Drawable bg = scrollView.getBackground();
        if (bg instanceof LayerDrawable) {
            LayerDrawable background = (LayerDrawable) bg.mutate();
            Drawable foreground = background.getDrawable(0).mutate();
            if (foreground instanceof GradientDrawable) {
                GradientDrawable fg = (GradientDrawable) foreground;
                fg.setColor(getResources().
                        getColor(R.color.bg_color));
            }
        }

        // l1 and l2 record which letters and prefixes already have an entry, so each appears once,
        // in the order of the first contact that has it; the three counters hold the next position
        // in each column.
        ArrayList<String> l1 = new ArrayList<>();
        ArrayList<String> l2 = new ArrayList<>();
        int l3Idx = 0;
        int l2Idx = 0;
        int l1Idx = 0;
        for (Object item : ContactIndex.all) {
            Contact contact = (Contact) item;
            String name = contact.displayName;
            // Contacts with a null or empty name are left out of all three columns.
            if (name != null && !name.isEmpty()) {
                // For "maria" the letter entry is "M" and, below, the prefix entry "MA"; a
                // one-character name adds only a letter entry.
                String key = name.substring(0, 1).toUpperCase(Locale.ROOT);
                TextView l1Item, l2Item;
                if (!l1.contains(key)) {
                    l1.add(key);
                    l1Item = createItemView(key, l1Idx, Integer.toString(l1Idx), null);
                    l1Item.setGravity(Gravity.CENTER);
                    filter1Layout.addView(l1Item);
                    l1Idx++;
                }
                // Add the two letter prefix of the name to the second filter
                if (name.length() >= 2) {
                    key = name.substring(0, 2).toUpperCase(Locale.ROOT);
                    if (!l2.contains(key)) {
                        l2.add(key);
                        l2Item = createItemView(key, l2Idx, Integer.toString(l2Idx), null);
                        l2Item.setGravity(Gravity.CENTER);
                        filter2Layout.addView(l2Item);
                        l2Idx++;
                    }
                }
                // Every named contact gets its own entry even when names repeat, with the phone
                // number as text tag and the contact stored again under R.string.object.
                TextView l3Item = createItemView(name, l3Idx, contact.phone, contact);
                l3Item.setTag(R.string.object, contact);
                l3Item.setTextColor(l3Item.getContext().
                        getColor(R.color.main_color2));
                // 18 dp side padding indents names, while letter and prefix entries keep zero side
                // padding.
                int padding = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        18,
                        getResources().getDisplayMetrics());
                l3Item.setPadding(padding, l3Item.getPaddingTop(), padding, l3Item.getPaddingBottom());

                filter3Layout.addView(l3Item);
                l3Idx++;
            }
        }
        if (l3Idx == 0) {
            // Special case filter 3 layout is empty. Fill in some text
            String text = getString(R.string.No_contacts);
            // The placeholder has no position tag or contact, and since no letters exist no column
            // becomes current, so stepFilter and both move methods return early.
            if (filter3Layout != null) {
                TextView contentView = new TextView(requireContext());
                contentView.setText(text);
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().
                        getDimension(R.dimen.list_item_text_size));
                contentView.setTextColor(getResources()
                        .getColor(R.color.main_color2));
                contentView.setBackgroundResource(R.color.bg_color);
                // 24 dp on the sides and 8 dp above and below.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        24,
                        getResources()
                        .getDisplayMetrics());
                int pad1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        8,
                        getResources()
                        .getDisplayMetrics());
                contentView.setPadding(pad, pad1, pad, pad1);
                filter3Layout.addView(contentView);
            }
        }
        // Highlight the first item of the first filter by default
        if (filter1Layout.getChildCount() > 0) {
            // Starting focused on the first letter also selects the matching prefix and the first
            // matching name.
            currentLayout = filter1Layout;
            TextView firstView = (TextView) filter1Layout.getChildAt(0);
            highlightView(firstView);
            filterByName(((TextView) filter1Layout.getChildAt(0)).getText().toString());
        }
        return view;
    }
}
