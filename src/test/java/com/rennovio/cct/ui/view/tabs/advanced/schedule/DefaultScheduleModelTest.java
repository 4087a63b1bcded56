/*
 * Checks that DefaultScheduleModel finds the schedule properties at any depth of a View. The
 * helpers build the nesting View, then groups, then subgroups, then properties. The test sets one
 * view on the model and checks that the exception schedule (38) and the weekly schedule (123) are
 * both valid. It then sets a second view on the same model, with no 38 and a 123 that carries an
 * error, so the checks must follow the current view.
 */
package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.domain.common.CCTError;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * A schedule's view as the schedule tab loads it: the model finds its properties by id across
 * every group and subgroup.
 */
class DefaultScheduleModelTest {

    /**
     * A null error stands for a property read without error.
     */
    private static ViewProperty property(int id, CCTError error) {
        ViewProperty property = new ViewProperty();
        property.setId(id);
        property.setError(error);
        return property;
    }

    private static ViewSubGroup subGroup(ViewProperty... properties) {
        ViewSubGroup subGroup = new ViewSubGroup();
        subGroup.setProperty(Arrays.asList(properties));
        return subGroup;
    }

    private static ViewGroup group(ViewSubGroup... subGroups) {
        ViewGroup group = new ViewGroup();
        group.setSubGroup(Arrays.asList(subGroups));
        return group;
    }

    @Test
    void schedulePropertiesAreFoundInAnyGroupAndSubgroup() {
        ResourceManager.getInstance().applyLocale();
        View view = new View();
        // Exception schedule (38) in the first group; weekly schedule (123) in the second
        // subgroup of the second group.
        view.setGroup(Arrays.asList(group(subGroup(property(4198, null), property(38, null))),
                group(subGroup(property(54, null)), subGroup(property(742, null), property(123, null)))));
        DefaultScheduleModel model = new DefaultScheduleModel();
        model.setViewData(view);
        // Found although 38 is the second property of the first group and 123 sits in the second
        // group's second subgroup.
        assertTrue(model.isExceptionSchedulePropertyValid());
        assertTrue(model.isWeeklySchedulePropertyValid());

        // A weekly schedule read with an error, and no exception schedule.
        View other = new View();
        other.setGroup(Arrays.asList(group(subGroup(property(54, null)), subGroup(property(123, new CCTError(1, "read failed"))))));
        // The same model is reused, so these checks show that validity comes from the latest
        // setViewData, not from the earlier view.
        model.setViewData(other);
        // With no property 38 in this view, the exception schedule is invalid.
        assertFalse(model.isExceptionSchedulePropertyValid());
        // Property 123 is present, but its CCTError makes the weekly schedule invalid.
        assertFalse(model.isWeeklySchedulePropertyValid());
    }
}
