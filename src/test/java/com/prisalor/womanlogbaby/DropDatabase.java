/*
 * Works as a Robolectric lifecycle hook: it runs ahead of each test's application setup, so no
 * database handle is carried from one test into the next.
 */
package com.prisalor.womanlogbaby;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test setup, before each test's Application is made: the database that an earlier test left open
 * in AppWomanLogBaby's static belongs to that test's install, so it is closed.
 */
public class DropDatabase implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AppWomanLogBaby.closeDatabase();
    }
}
