// Stand-in of the host platform's app metadata cache: an app's id is its number.
package kd.bos.entity;

public class AppMetadataCache {
    public static AppInfo getAppInfo(String app) {
        return new AppInfo(app);
    }

    public static class AppInfo {
        private final String id;

        AppInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
