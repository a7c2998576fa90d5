package common;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Image hosts whose URLs take a size suffix such as "=h120". */
public final class ImageHosts {
    public static final List allowedHosts = Collections.unmodifiableList(Arrays.asList(
        "googleusercontent.com", "ggpht.com"));

    private ImageHosts() {
    }
}
