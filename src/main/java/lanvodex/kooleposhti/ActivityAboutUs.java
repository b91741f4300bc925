package lanvodex.kooleposhti;

/** The shop's page named by the extra PropertyCode («about»), in ActivityAllAds' WebView. */
public class ActivityAboutUs extends ActivityAllAds {

    @Override
    protected String pageUrl() {
        // Without the extra, Java string concatenation appends the text "null" to the address.
        return super.pageUrl() + getIntent().getStringExtra("PropertyCode");
    }
}
