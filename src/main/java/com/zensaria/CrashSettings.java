package com.zensaria;

final class CrashSettings
{
    /**
     * When set, CrashReporter records nothing and only hands the crash on.
     */
    static boolean passThrough = false;

    /**
     * The process's default handler from before CrashReporter was installed.
     */
    static Thread.UncaughtExceptionHandler defaultHandler = null;

    /**
     * Makes a new CrashReporter the process's default handler, keeping the one it replaces.
     */
    static void install()
    {
        // Must run before the set below, or the saved handler would be the new reporter itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
    }

    /**
     * Sends the named report to the remote log server and returns once that send has ended, since
     * the default handler may end the process next.
     */
    static void submit(String name, String report) throws Exception
    {
        // Blocks with no overall limit; each send has 30-second connect and read timeouts.
        RemoteLogger.send(name, report).get();
    }
}
