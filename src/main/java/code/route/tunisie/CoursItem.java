/*
 * A plain holder for one category entry. All three fields stay null until their setters run.
 * CoursImageAdapter parses code with Integer.parseInt, so code must hold only digits.
 */
package code.route.tunisie;

/**
 * One entry of a sign category: its title, the name of its drawable and its index as a string.
 */
public class CoursItem {

    private String title;
    private String image;
    private String code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
