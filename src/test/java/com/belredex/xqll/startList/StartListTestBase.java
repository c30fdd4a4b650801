package com.belredex.xqll.startList;

import com.belredex.xqll.SdkHarness;
import com.belredex.xqll.business.model.BusinessModelBase;
import com.belredex.xqll.frame.base.Factoray;
import com.belredex.xqll.frame.base.ToolsObjectBase;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Base of the start-up and task-list tests: the SDK's tools and models put into its Factoray under the
 * keys its registry (BussinessRegedit) gives them, while that registry is not yet in the build.
 */
public abstract class StartListTestBase extends SdkHarness {

    /** The registry's object when it exists, else the given one, stored under key. */
    @SuppressWarnings("unchecked")
    protected <T extends ToolsObjectBase> T tool(String key, T plain) throws Exception {
        ToolsObjectBase existing = Factoray.getInstance().getTool(key);
        if (existing != null) {
            return (T) existing;
        }
        Field field = Factoray.class.getDeclaredField("m_arrTools");
        field.setAccessible(true);
        plain.setKey(key);
        ((HashMap<String, ToolsObjectBase>) field.get(Factoray.getInstance())).put(key, plain);
        return plain;
    }

    /** The registry's model when it is of the model's class, else the given one, stored under key. */
    @SuppressWarnings("unchecked")
    protected <T extends BusinessModelBase> T model(String key, T plain) throws Exception {
        BusinessModelBase existing = Factoray.getInstance().getModel(key);
        if (existing != null && existing.getClass() == plain.getClass()) {
            return (T) existing;
        }
        seedModel(key, plain);
        return plain;
    }
}
