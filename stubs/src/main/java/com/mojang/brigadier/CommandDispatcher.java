// Host stand-in (Brigadier), not the real class.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", false);

    public void register(ArgumentBuilder<S> command) {
        root.then(command);
    }

    public boolean knows(String rootName) {
        return root.children.stream().anyMatch(c -> c.name.equals(rootName));
    }

    // Each word goes one node down: a literal takes its own name, an argument any word. A node
    // whose requirement the source fails is invisible to it.
    public int execute(String line, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, String> arguments = new HashMap<>();
        for (String word : line.trim().split("\\s+")) {
            // First match wins here; Brigadier prefers a matching literal over arguments.
            node = node.children.stream()
                    .filter(c -> c.requirement.test(source) && (c.argument || c.name.equals(word)))
                    .findFirst().orElseThrow(() -> new CommandSyntaxException("Unknown or incomplete command"));
            if (node.argument) arguments.put(node.name, word);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
