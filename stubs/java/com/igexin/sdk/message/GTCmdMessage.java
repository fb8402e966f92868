// Stand-in for the Getui push SDK (not served by any registry): a command result (never sent here, as
// there is no Getui server).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
