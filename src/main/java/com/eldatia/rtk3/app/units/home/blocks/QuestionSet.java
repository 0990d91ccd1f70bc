/*
 * Shared list block over the pool path p.question_set.
 */
package com.eldatia.rtk3.app.units.home.blocks;

import android.content.Context;
import android.view.View;

//真题试卷
public class QuestionSet extends ItemsBlock {
    private static QuestionSet instance;

    QuestionSet() {
        super("p.question_set", ViewHolder::new);
    }

    public static synchronized QuestionSet init(Context context) {
        if (null == instance) {
            instance = new QuestionSet();
        }
        instance.context = context;
        return instance;
    }

    public static synchronized QuestionSet getInstance() {
        return instance;
    }

    /**
     * Drops the instance so the next init builds a fresh one; references already handed out still
     * point to the old block.
     */
    public static void destory() {
        instance = null;
    }

    public static class ViewHolder extends Holder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
