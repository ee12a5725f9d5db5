package unnamed;

public class MapDelegate {
}
