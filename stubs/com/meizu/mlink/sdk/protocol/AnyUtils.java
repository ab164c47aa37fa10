// Stand-in for the Meizu mlink SDK's AnyUtils: a stand-in PDU carries its payload unpacked.
package com.meizu.mlink.sdk.protocol;

public class AnyUtils {

    public static Object unpack(Object any) {
        return any;
    }
}
