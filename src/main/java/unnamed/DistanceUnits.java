/*
 * Fills, once at class load, a table with the Earth's mean radius in each unit that
 * IndexMessages.valuesOf(5) returns. Each radius is stored at the index that ordinalOf gives for
 * its unit.
 */
package unnamed;

import java.text.DecimalFormat;

public abstract class DistanceUnits {
    public static final double[] RADIUS_BY_UNIT;

    static {
        new DecimalFormat("0.000000");
        synchronized (DistanceUnits.class) {
            RADIUS_BY_UNIT = new double[IndexMessages.valuesOf(5).length];
            for (int unit : IndexMessages.valuesOf(5)) {
                double[] radii = RADIUS_BY_UNIT;
                int index = IndexMessages.ordinalOf(unit);
                // mean Earth radius in kilometres, scaled by the unit's factor
                double radius = 6371.009;
                // Unit 4 keeps 6371.009 unscaled, while units 1, 2, 3 and 5 multiply it by their
                // factor; unit 5 gives 6371.009 × 1000 = 6371009.0. Any other unit value throws.
                if (unit != 4) {
                    double factor;
                    if (unit != 1) {
                        if (unit != 2) {
                            if (unit != 3) {
                                if (unit != 4) {
                                    if (unit != 5) {
                                        throw null;
                                    }
                                    factor = 1000.0;
                                } else {
                                    factor = 1.0;
                                }
                            } else {
                                factor = 0.0050292;
                            }
                        } else {
                            factor = 0.5399568;
                        }
                    } else {
                        factor = 0.6213712;
                    }
                    radius = 6371.009 * factor;
                }
                radii[index] = radius;
            }
        }
    }
}
