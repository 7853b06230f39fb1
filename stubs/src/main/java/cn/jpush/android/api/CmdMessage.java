// Stand-in of the JPush SDK's cn.jpush.android.api.CmdMessage for this build: the result of an
// SDK command, handed to JPushMessageReceiver.onCommandResult.
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {

    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
