// Plain stand-in for Brigadier's CommandDispatcher: literal commands looked up by their first word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, Command<S>> literals = new HashMap<>();

    /**
     * Brigadier returns the registered node here; this stub returns nothing.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        literals.put(command.getLiteral(), command.getCommand());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.trim().split("\\s+", 2);
        Command<S> command = literals.get(words[0]);
        if (command == null || (words.length > 1 && !words[1].isEmpty())) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source));
    }
}
