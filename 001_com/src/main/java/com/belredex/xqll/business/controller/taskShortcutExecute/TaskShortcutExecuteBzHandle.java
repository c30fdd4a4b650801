/*
 * Registers the start and completion components of the shortcut-execute business control, in that
 * order, and defines no state machine.
 */
package com.belredex.xqll.business.controller.taskShortcutExecute;

import com.belredex.xqll.business.controller.BusinessControlFactoryBase;
import com.belredex.xqll.business.controller.taskShortcutExecute.helper.component.TaskShortcutComPleteHandle;
import com.belredex.xqll.business.controller.taskShortcutExecute.helper.component.TaskShortcutStartHandle;

public class TaskShortcutExecuteBzHandle extends BusinessControlFactoryBase {

    @Override
    protected void register() {
        componentObjList.add(new TaskShortcutStartHandle());
        componentObjList.add(new TaskShortcutComPleteHandle());

    }

    @Override
    protected void registerStateMachine() {

    }
}
