package ptv.bein.us.adobepass.entity;

import com.adobe.adobepass.accessenabler.models.Mvpd;

/**
 * One row of the provider picker: the Mvpd it shows and returns when tapped.
 */
public class MvpdListItem {

    private final Mvpd mvpd;

    public MvpdListItem(Mvpd mvpd) {
        this.mvpd = mvpd;
    }

    public Mvpd getMvpd() {
        return mvpd;
    }
}
