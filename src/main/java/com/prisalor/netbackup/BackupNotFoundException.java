package com.prisalor.netbackup;

/**
 * The server knows no backup for the given e-mail (and backup ID); the message is its error code.
 */
public class BackupNotFoundException extends Exception {

    public BackupNotFoundException(String message) {
        super(message);
    }
}
