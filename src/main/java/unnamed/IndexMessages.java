package unnamed;

public class IndexMessages {

    /** The values 1..count of an enum kept as ints. */
    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
            values[i] = i + 1;
        return values;
    }

    public static int ordinalOf(int value) {
        return value - 1;
    }

    /** The builder's text followed by a and b. */
    public static String concat(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }
}
