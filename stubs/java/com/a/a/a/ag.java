// Stands in for android-async-http 1.4.6 ResponseHandlerInterface under its obfuscated name com.a.a.a.ag.
package com.a.a.a;

import com.loopj.android.http.ResponseHandlerInterface;

public interface ag extends ResponseHandlerInterface {
}
