package unnamed;

/**
 * One app of the more-apps list: the name shown in the grid and the package its store page opens.
 */
public class AppItem {
    /**
     * Gson fills both by field name; a missing JSON key leaves null.
     */
    String name;
    String packageName;
}
