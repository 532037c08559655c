// Weltanor library stand-in.
package com.weltanor.libs.exception;

import android.app.Application;

public class ExceptionApplication extends Application {
}
