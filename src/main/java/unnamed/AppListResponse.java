package unnamed;

import java.util.ArrayList;

/**
 * The more-apps answer of the web service: {"apps": [...]}.
 */
public class AppListResponse {
    private ArrayList<AppItem> apps;

    /**
     * Null when the answer has no apps key at all.
     */
    public ArrayList<AppItem> getApps() {
        return apps;
    }
}
