/*
 * Publishes one shared static table of 27 integer attribute ids; the class is abstract and has no
 * other members, so it serves only as a holder for this array.
 */
package unnamed;

public abstract class AttrIds2 {

    /**
     * Entries ascend numerically and are identified only by their position, so inserting or
     * reordering one shifts the index of every later entry.
     */
    public static final int[] attrIds = {
            2130968634,
            2130968658,
            2130968744,
            2130968745,
            2130968746,
            2130968747,
            2130968748,
            2130968749,
            2130968750,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969416,
            2130969422,
            2130969423,
            2130969424,
            2130970059,
            2130970060,
            2130970061,
            2130970062,
            2130970063,
            2130970064,
            2130970065,
            2130970066,
            2130970074,
            2130970112};
}
