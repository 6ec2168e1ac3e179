// Stands in for the Xuejiebang app's server, which can't be had: a refused request (HTTP 400 {"message": ...}).
package com.brasavia.xuejiebang.server;

final class Fail extends RuntimeException {
    Fail(String message) {
        super(message);
    }
}
