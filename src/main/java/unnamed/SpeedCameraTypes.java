/*
 * Static table of speed camera kinds. Each entry pairs a numeric type with an alert message
 * string, a short label string and, for all but two, a code string.
 */
package unnamed;

import com.lorbevo.motomedialink.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public abstract class SpeedCameraTypes {
    
    /**
     * Declared before cameraTypes: each ResourceEntry built there adds its id here.
     */
    public static final HashSet typeSet = new HashSet();
    /**
     * Arrays.asList gives a fixed-size list: entries can be replaced, but adding or removing
     * throws. The types are not in numeric order, so look entries up by type, not by position.
     */
    public static final List<ResourceEntry> cameraTypes = Arrays.asList(
        new ResourceEntry(1, R.string.Attention_fixed_speed_camera__speed_limit__, R.string.Fixed, null), 
        new ResourceEntry(5, R.string.Attention_possible_hidden_speed_camera_limit__, R.string.Hidden, null), 
        new ResourceEntry(24, R.string.Attention_fixed_speed_camera_variable_limit, R.string.Fixed_variable_limit, "FV"), 
        new ResourceEntry(25, R.string.Attention_possible_hidden_speed_camera_variable_limit, R.string.Hidden_variable_limit, "CV"), 
        new ResourceEntry(21, R.string.Attention_tunnel_speed_camera, R.string.Tunnel, "TU"), 
        new ResourceEntry(3, R.string.Attention_traffic_light_camera, R.string.Traffic_light, "SE"),
        new ResourceEntry(4, R.string.Attention_start_of_speed_control_section, R.string.Start_of_speed_control_section, "IT"),
        new ResourceEntry(27, R.string.Attention_intermediate_speed_control_section, R.string.Intermediate_speed_control_section, "TI"),
        new ResourceEntry(28, R.string.Attention_final_speed_control_section, R.string.Final_speed_control_section, "FT"),
        new ResourceEntry(26, R.string.Attention_stop_signal_camera, R.string.Stop_signal_camera, "STOP"),
        new ResourceEntry(30, R.string.Attention_control_camera, R.string.Control_camera, "CC"),
        new ResourceEntry(69, R.string.Attention_priority_residential_area, R.string.Priority_residential_area, "APR")
    );
}
