// Stand-in for the engine's Action (the com.catstudio engine is not available): a sequence of
// frames.
package com.catstudio.engine.animation.normal;

public class Action {
	final Frame[] frames;

	Action(Frame[] frames) {
		this.frames = frames;
	}

	public Frame getFrameId(int i) {
		return frames[i];
	}
}
