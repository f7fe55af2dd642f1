/*
 * Holds the banner and interstitial ad unit IDs read when the activities build their ads.
 */
package cyvinor.codroid.com;

public class Constant {

    public static String BANNER_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public  static String INTRESTITIAL_AD_PUB_ID="ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
}
