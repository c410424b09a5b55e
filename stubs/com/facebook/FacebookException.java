// Stand-in for the Facebook SDK's FacebookException (the real SDK cannot run here). The stand-in
// login never fails with it: it either succeeds or is cancelled.
package com.facebook;

public class FacebookException extends RuntimeException {
}
