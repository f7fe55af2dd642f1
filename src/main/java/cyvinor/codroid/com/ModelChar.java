package cyvinor.codroid.com;

/**
 * One skin of a list page: its picture and the link to its detail page.
 */
public class ModelChar {
    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
