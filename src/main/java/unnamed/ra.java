package unnamed;

public class ra {
}
