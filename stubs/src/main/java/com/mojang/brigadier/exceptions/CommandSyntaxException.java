/* Stand-in for Brigadier's CommandSyntaxException: bad input, or a command refusing its source. */
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
