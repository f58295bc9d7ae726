/* Stand-in of the UC game SDK (sign-in and billing), which can't be had here: just what UcSdkChannel calls. */
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
