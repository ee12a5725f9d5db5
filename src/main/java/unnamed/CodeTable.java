/*
 * Holds one static map, built once when the class is initialised, from 58 distinct integer keys to
 * the values 1 through 55 and 64 through 66. Each value is used once, so the map can also be
 * inverted without loss. The class is abstract and declares no other members, so it serves only as
 * the map's holder.
 */
package unnamed;

import android.util.SparseIntArray;

/**
 * Fixed lookup table from one code to another.
 */
public abstract class CodeTable {

    /**
     * Shared by the whole process and writable by any caller. get returns 0 for an absent key, and
     * no entry stores 0, so a result of 0 marks an unknown key.
     */
    public static final SparseIntArray keyCodeMap = new SparseIntArray();

    static {
        // append is fastest for ascending keys; these keys are not ascending, so out-of-order keys
        // fall back to a sorted insert, and lookups still work by binary search.
        keyCodeMap.append(97, 64);
        keyCodeMap.append(74, 65);

        keyCodeMap.append(83, 8);
        keyCodeMap.append(84, 9);
        keyCodeMap.append(86, 10);
        keyCodeMap.append(87, 11);
        keyCodeMap.append(93, 12);
        keyCodeMap.append(92, 13);
        keyCodeMap.append(64, 14);
        keyCodeMap.append(63, 15);
        keyCodeMap.append(59, 16);

        keyCodeMap.append(61, 52);
        keyCodeMap.append(60, 53);

        keyCodeMap.append(65, 2);
        keyCodeMap.append(67, 3);
        keyCodeMap.append(66, 4);

        keyCodeMap.append(102, 49);
        keyCodeMap.append(103, 50);
        keyCodeMap.append(71, 5);
        keyCodeMap.append(72, 6);
        keyCodeMap.append(73, 7);

        // Key 0 is a real entry here and maps to 1.
        keyCodeMap.append(0, 1);

        keyCodeMap.append(88, 17);
        keyCodeMap.append(89, 18);
        keyCodeMap.append(70, 19);
        keyCodeMap.append(69, 20);
        keyCodeMap.append(107, 21);
        keyCodeMap.append(110, 22);
        keyCodeMap.append(108, 23);
        keyCodeMap.append(105, 24);
        keyCodeMap.append(109, 25);
        keyCodeMap.append(106, 26);
        keyCodeMap.append(104, 55);
        keyCodeMap.append(111, 54);

        keyCodeMap.append(79, 29);
        keyCodeMap.append(94, 30);
        keyCodeMap.append(68, 44);
        keyCodeMap.append(81, 45);
        keyCodeMap.append(96, 46);
        keyCodeMap.append(80, 47);
        keyCodeMap.append(95, 48);

        keyCodeMap.append(57, 27);
        keyCodeMap.append(56, 28);

        keyCodeMap.append(98, 31);
        keyCodeMap.append(75, 32);
        keyCodeMap.append(100, 33);
        keyCodeMap.append(99, 34);
        keyCodeMap.append(101, 35);
        keyCodeMap.append(77, 36);
        keyCodeMap.append(76, 37);
        keyCodeMap.append(78, 38);
        keyCodeMap.append(82, 39);
        keyCodeMap.append(91, 40);
        keyCodeMap.append(85, 41);
        keyCodeMap.append(62, 42);
        keyCodeMap.append(58, 43);
        keyCodeMap.append(90, 51);
        keyCodeMap.append(113, 66);
    }
}
