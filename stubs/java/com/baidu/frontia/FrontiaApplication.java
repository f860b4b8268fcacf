// Stands in for the Baidu Frontia SDK's FrontiaApplication (the push SDK needs nothing set up here).
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
