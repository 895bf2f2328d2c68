/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.prisalor.netbackup;

public class BackupCreateException extends Exception {

    public BackupCreateException() {

    }
}
