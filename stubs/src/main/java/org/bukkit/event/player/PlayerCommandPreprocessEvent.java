// Stand-in for Paper's PlayerCommandPreprocessEvent.
package org.bukkit.event.player;

import lombok.*;

import org.bukkit.entity.Player;

@Getter
@Setter
@RequiredArgsConstructor
public class PlayerCommandPreprocessEvent {

    private final Player player;
    /**
     * Fixed here, though Paper's is settable.
     */
    private final String message;
    private boolean cancelled;
}
