// Stand-in for the ad mediation SDK's settings (not served): no options are set.
package bodyshape.editor;

public class AdsSettings {
}
