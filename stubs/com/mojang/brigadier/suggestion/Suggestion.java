// Stand-in for Mojang Brigadier's Suggestion, written from this mod's calls.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

/**
 * Unlike Brigadier's Suggestion, this record has no tooltip, apply or expand.
 */
public record Suggestion(StringRange getRange, String getText) {}
