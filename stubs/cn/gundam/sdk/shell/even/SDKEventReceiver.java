/* Stand-in of the UC game SDK (sign-in and billing), which can't be had here: just what UcSdkChannel calls. */
package cn.gundam.sdk.shell.even;

/** Its subclass's methods marked with @Subscribe get the SDK's events. */
public abstract class SDKEventReceiver {
}
