package bodyshape.editor;

/** A promoted app from the content server's list: id, name, package and icon URL. */
public class AppInfo {
    public int id;
    public String name;
    public String packageName;
    public String icon;

    public AppInfo(int id, String name, String packageName, String icon) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIcon() {
        return icon;
    }
}
