// Stand-in for Paper's Command.
package org.bukkit.command;

import lombok.Setter;

@Setter
public class Command {

    private CommandExecutor executor;

    public void execute(CommandSender sender, String label, String[] args) {
        // Ignores the result; Paper shows the usage message on false.
        executor.onCommand(sender, this, label, args);
    }
}
