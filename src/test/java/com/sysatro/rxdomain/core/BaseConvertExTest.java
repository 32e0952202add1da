/*
 * Tests BaseConvertEx copying between classes whose same-named fields have different types. The
 * Source and Target pairs cover boolean to int, Integer to boolean, epoch-second Long to text,
 * text to long, Integer to String, String to int, LocalDateTime and Date to and from text, and
 * converting the element types of a List and a Map. Further checks cover null values, immutable
 * and Set collections, a target without a no-arg constructor that raises TransDataErr, and a null
 * list that gives an empty list.
 */
package com.sysatro.rxdomain.core;

import com.sysatro.rxdomain.core.model.BizException;
import com.sysatro.rxdomain.error.CommonErrorCode;
import com.sysatro.rxdomain.util.TimeUtils;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;
import org.junit.jupiter.api.Test;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class BaseConvertExTest {

    @Data
    public static class Source {
        /**
         * Each Source field pairs with a Target field of the same name but another type, so each
         * pair is handled by the conversion chosen for those two types.
         */
        private boolean enabled = true;
        private Integer flag = 1;
        /**
         * createTime and updateTime start as null, and the test fills both from the same instant.
         */
        private Long createTime;
        private String updateTime;
        private Integer count = 42;
        private String total = "7";
        private LocalDateTime loginTime = LocalDateTime.of(2024, 5, 6, 7, 8, 9);
        private String endTime = "2024-05-06 07:08:09";
        /**
         * Built through TimeUtils in the system zone, so the text comparison later needs no fixed
         * zone.
         */
        private Date startTime = TimeUtils.dateStrToDateFormat("2024-01-02 03:04:05");
        private String birthTime = "2024-01-02 03:04:05";
        /**
         * ArrayList and HashMap copies, which have public no-arg constructors. The List.of and
         * Map.of values used later in the test do not.
         */
        private List<Item> items = new ArrayList<>(List.of(new Item("a")));
        private Map<String, Item> itemsByName = new HashMap<>(Map.of("a", new Item("a")));
    }

    @Data
    public static class Target {
        /**
         * Primitive int, expected to become 1 from a true boolean.
         */
        private int enabled;
        /**
         * Expected to become true from Integer 1.
         */
        private boolean flag;
        private String createTime;
        private long updateTime;
        private String count;
        private int total;
        private String loginTime;
        private LocalDateTime endTime;
        private String startTime;
        private Date birthTime;
        private List<ItemView> items;
        private Map<String, ItemView> itemsByName;
    }

    @Data
    @lombok.NoArgsConstructor
    @lombok.AllArgsConstructor
    public static class Item {
        private String name;
    }

    @Data
    public static class ItemView {
        private String name;
    }

    @Data
    public static class NoDefaultConstructor {
        private final String name;
    }

    @Test
    void convertsEachStrategyPairAndNestedCollections() {
        Source source = new Source();
        // The epoch seconds are computed in the system zone, so converting createTime to text
        // gives back the same wall-clock text in any JVM zone.
        long epochSecond = TimeUtils.toEpochSecond(LocalDateTime.of(2024, 3, 4, 5, 6, 7));
        source.setCreateTime(epochSecond);
        source.setUpdateTime("2024-03-04 05:06:07");

        Target target = BaseConvertEx.convertObj(source, Target.class);

        assertThat(target.getEnabled()).isEqualTo(1);
        assertThat(target.isFlag()).isTrue();
        assertThat(target.getCreateTime()).isEqualTo("2024-03-04 05:06:07");
        // The text converts to epoch seconds equal to epochSecond, not to milliseconds.
        assertThat(target.getUpdateTime()).isEqualTo(epochSecond);
        assertThat(target.getCount()).isEqualTo("42");
        assertThat(target.getTotal()).isEqualTo(7);
        assertThat(target.getLoginTime()).isEqualTo("2024-05-06 07:08:09");
        assertThat(target.getEndTime()).isEqualTo(LocalDateTime.of(2024, 5, 6, 7, 8, 9));
        assertThat(target.getStartTime()).isEqualTo("2024-01-02 03:04:05");
        // Formatting birthTime back through TimeUtils cancels out the zone, so only the wall-clock
        // text is compared.
        assertThat(TimeUtils.dateToDateStrFormat(target.getBirthTime())).isEqualTo("2024-01-02 03:04:05");
        // Each element must be a new ItemView; a copied Item reference would fail isInstanceOf.
        assertThat(target.getItems()).singleElement().isInstanceOf(ItemView.class)
                .extracting(ItemView::getName).isEqualTo("a");
        assertThat(target.getItemsByName().get("a")).isInstanceOf(ItemView.class)
                .extracting(ItemView::getName).isEqualTo("a");

        source.setCount(null);
        // A null Integer converts to a null String, not to the text "null".
        assertThat(BaseConvertEx.convertObj(source, Target.class).getCount()).isNull();

        // Collections whose class has no public no-arg constructor
        source.setItems(List.of(new Item("b")));
        // The List.of and Map.of classes have no public no-arg constructor, so the converter
        // cannot create a target collection of the source's own class.
        source.setItemsByName(Map.of("b", new Item("b")));
        Target fromImmutable = BaseConvertEx.convertObj(source, Target.class);
        assertThat(fromImmutable.getItems()).extracting(ItemView::getName).containsExactly("b");
        assertThat(fromImmutable.getItemsByName().get("b").getName()).isEqualTo("b");
        // Set.of results have no public no-arg constructor either.
        assertThat(BaseConvertEx.convertSet(Set.of(new Item("c")), ItemView.class)).extracting(ItemView::getName).containsExactly("c");
    }

    @Test
    void failedCopyBecomesTransDataErr() {
        // The failure to build the target is reported as a BizException carrying TransDataErr's
        // code, not as a raw reflection exception.
        assertThatThrownBy(() -> BaseConvertEx.convertObj(new Source(), NoDefaultConstructor.class))
                .isInstanceOfSatisfying(BizException.class,
                        e -> assertThat(e.getCode()).isEqualTo(CommonErrorCode.TransDataErr.getValue()));
        // A null source list gives an empty list, not null.
        assertThat(BaseConvertEx.convertList(null, Target.class)).isEmpty();
    }
}
