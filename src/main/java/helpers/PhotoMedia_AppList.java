package helpers;

/**
 * One promoted app on the home screen: its title, package name and image path.
 */
public class PhotoMedia_AppList {
    private String title;
    private String packgeName;
    private String imgPath;

    /**
     * Values are set only here, since no setters exist.
     */
    public PhotoMedia_AppList(String title, String packgeName, String imgPath) {
        this.title = title;
        this.packgeName = packgeName;
        this.imgPath = imgPath;
    }

    public String getTitle() {
        return title;
    }

    public String getPackgeName() {
        return packgeName;
    }

    public String getImgPath() {
        return imgPath;
    }
}
