// Stands in for android.net.sip.SipProfile, gone from the SDK the build uses; the app only declares a field of this type.
package android.net.sip;

public class SipProfile {
}
