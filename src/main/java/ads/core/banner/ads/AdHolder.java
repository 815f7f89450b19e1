package ads.core.banner.ads;

import android.view.View;

/**
 * A rendered native ad: the container that holds its views.
 */
public class AdHolder {
    private final View container;

    public AdHolder(View container) {
        this.container = container;
    }

    public View getContainer() {
        return container;
    }
}
