/*
 * Application subclass that adds nothing to ExceptionApplication and inherits all of its behaviour
 * unchanged.
 */
package com.evvonor.app;

import com.weltanor.libs.exception.ExceptionApplication;

public class FSdkApplication extends ExceptionApplication{

}
