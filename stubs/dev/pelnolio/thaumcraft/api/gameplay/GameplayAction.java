// Stand-in for the gameplay API's GameplayAction, written from this mod's calls.
package dev.pelnolio.thaumcraft.api.gameplay;

import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface GameplayAction {
    Set<String> requiredValues();
    boolean canExecute(GameplayContext context);
    void execute(GameplayContext context);

    static GameplayAction requiring(Set<String> values, Predicate<GameplayContext> condition, GameplayAction action) {
        return requiring(values, condition, action::execute);
    }
    static GameplayAction requiring(Set<String> values, Predicate<GameplayContext> condition, Consumer<GameplayContext> run) {
        Set<String> required = Set.copyOf(values);
        return new GameplayAction() {
            public Set<String> requiredValues() { return required; }
            public boolean canExecute(GameplayContext context) { return condition.test(context); }
            public void execute(GameplayContext context) { run.accept(context); }
        };
    }
}
