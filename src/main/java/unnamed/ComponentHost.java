package unnamed;

public class ComponentHost {
    public Object variable;
    public Object owner;
}
