// Stand-in for FFmpegKit's session: the command and how it ended.
package com.arthenica.ffmpegkit;

/**
 * State stays null until end; FFmpegKit starts at CREATED.
 */
public class Session {

    private final String command;
    private SessionState state;
    private int returnCode;

    Session(String command) {
        this.command = command;
    }

    void end(boolean completed) {
        state = completed ? SessionState.COMPLETED : SessionState.FAILED;
        returnCode = completed ? 0 : 1;
    }

    public SessionState getState() {
        return state;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getCommand() {
        return command;
    }
}
