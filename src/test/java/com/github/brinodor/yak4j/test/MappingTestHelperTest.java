/*
 * Exercises the helper behind assertThatMapper by giving it small mapper objects and bean classes,
 * then checking whether it passes, which error type and message it raises, and what values it puts
 * into the beans it hands the mapper. FullMapper copies every Source property both ways,
 * DroppingMapper loses number on the way back, and TwoMethodsMapper offers two methods from Source
 * to Dest. RecordingMapper returns its argument unchanged and keeps the last Holder, so mapHolder
 * can read back the values the helper generated under a given list mode, recursion depth and set
 * of value providers.
 */
package com.github.brinodor.yak4j.test;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import com.github.brinodor.yak4j.ExpressionValueProvider;
import com.github.brinodor.yak4j.ListMode;
import com.github.brinodor.yak4j.SingleValueProvider;
import com.github.brinodor.yak4j.ValueProvider;
import org.junit.jupiter.api.Test;

import static com.github.brinodor.yak4j.MappingTestHelper.assertThatMapper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

public class MappingTestHelperTest {

    /**
     * Gives Source an enum property for the helper to fill.
     */
    public enum Colour { RED, GREEN }

    /**
     * Nested bean, used both as a Source property and as the element type of the list in Holder.
     */
    public static class Inner {
        private String name;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * Covers one property of each kind the helper must fill here: nested bean, enum, String, boxed
     * integer, decimal, boxed boolean, byte array and date.
     */
    public static class Source {
        private Inner inner;
        private Colour colour;
        private String text;
        private Integer number;
        private BigDecimal amount;
        private Boolean flag;
        private byte[] data;
        private LocalDate day;
        public Inner getInner() { return inner; }
        public void setInner(Inner inner) { this.inner = inner; }
        public Colour getColour() { return colour; }
        public void setColour(Colour colour) { this.colour = colour; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public Integer getNumber() { return number; }
        public void setNumber(Integer number) { this.number = number; }
        public BigDecimal getAmount() { return amount; }
        public void setAmount(BigDecimal amount) { this.amount = amount; }
        public Boolean getFlag() { return flag; }
        public void setFlag(Boolean flag) { this.flag = flag; }
        public byte[] getData() { return data; }
        public void setData(byte[] data) { this.data = data; }
        public LocalDate getDay() { return day; }
        public void setDay(LocalDate day) { this.day = day; }

        <T extends Source> T copyInto(T target) {
            // Copies every property into target, with a fresh Inner and a cloned byte array, so
            // the copy shares neither with this object. Both inner and data must be non-null,
            // since both are dereferenced. The type parameter lets one method return either a Dest
            // or a Source.
            Inner innerCopy = new Inner();
            innerCopy.setName(inner.getName());
            target.setInner(innerCopy);
            target.setColour(colour);
            target.setText(text);
            target.setNumber(number);
            target.setAmount(amount);
            target.setFlag(flag);
            target.setData(data.clone());
            target.setDay(day);
            return target;
        }
    }

    /**
     * Has exactly the properties of Source, so every Source property has a counterpart to map
     * into.
     */
    public static class Dest extends Source {
    }

    public static class FullMapper {
        public Dest toDest(Source source) { return source.copyInto(new Dest()); }
        public Source toSource(Dest dest) { return dest.copyInto(new Source()); }
    }

    public static class DroppingMapper extends FullMapper {
        @Override
        public Source toSource(Dest dest) {
            // Runs the full copy and then clears number, so exactly one property fails to survive
            // Source to Dest to Source.
            Source source = super.toSource(dest);
            source.setNumber(null);
            return source;
        }
    }

    public static class TwoMethodsMapper extends FullMapper {
        /**
         * A second public method from Source to Dest, which gives the helper two candidates for
         * one direction.
         */
        public Dest toOtherDest(Source source) { return toDest(source); }
    }

    /**
     * Combines a generic list, a child of its own type, a primitive int and a String, which covers
     * the list mode, recursion depth and value provider cases.
     */
    public static class Holder {
        private List<Inner> items;
        private Holder child;
        private int count;
        private String name;
        public List<Inner> getItems() { return items; }
        public void setItems(List<Inner> items) { this.items = items; }
        public Holder getChild() { return child; }
        public void setChild(Holder child) { this.child = child; }
        public int getCount() { return count; }
        public void setCount(int count) { this.count = count; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }

    /**
     * The List has no type argument, so Recursive list mode has no element class to build.
     */
    public static class RawListHolder {
        private List raw;
        public List getRaw() { return raw; }
        public void setRaw(List raw) { this.raw = raw; }
    }

    /** Maps a bean onto itself and keeps the Holder it was given. */
    public static class RecordingMapper {
        /**
         * Set only by copy(Holder) and left null if that method is never called.
         */
        Holder received;
        public Holder copy(Holder holder) {
            received = holder;
            return holder;
        }
        /**
         * Gives the helper a mapping method for RawListHolder, so the failure the test expects
         * comes from the raw list and not from a missing method.
         */
        public RawListHolder copy(RawListHolder holder) { return holder; }
    }

    /** Takes the ints and the Strings of a Holder, so lists and nested holders are left to the helper. */
    private static ValueProvider[] intAndString() {
        // Every int becomes 7 and every String becomes "made"; the tests look for these values in
        // the generated Holder.
        return new ValueProvider[]{
                new SingleValueProvider<>(int.class, 7),
                new ExpressionValueProvider<>(String.class, () -> "made")
        };
    }

    /**
     * Holder maps onto Holder through copy in both directions, and the last Holder passed to copy
     * is returned.
     */
    private static Holder mapHolder(ListMode listMode, int maxRecursionDepth) throws Exception {
        RecordingMapper mapper = new RecordingMapper();
        assertThatMapper(mapper).canMap(Holder.class).withListMode(listMode).withMaxRecursionDepth(maxRecursionDepth)
                .withValueProviders(MappingTestHelperTest::intAndString).into(Holder.class);
        return mapper.received;
    }

    @Test
    void roundTripPassesWhenEveryPropertyIsMappedAndNamesALostOne() throws Exception {
        assertThatMapper(new FullMapper()).canMap(Source.class).into(Dest.class);

        // number is cleared on the way back, so the assertion fails and its message names that
        // property.
        assertThatThrownBy(() -> assertThatMapper(new DroppingMapper()).canMap(Source.class).into(Dest.class))
                .isInstanceOf(AssertionError.class)
                .hasMessageContaining("number");
    }

    @Test
    void needsExactlyOneMappingMethodForEachDirection() {
        // Object has no method from Source to Dest and TwoMethodsMapper has two; both get the same
        // message.
        assertThatThrownBy(() -> assertThatMapper(new Object()).canMap(Source.class).into(Dest.class))
                .isInstanceOf(AssertionError.class)
                .hasMessageContaining("Expecting exactly one mapping method");
        assertThatThrownBy(() -> assertThatMapper(new TwoMethodsMapper()).canMap(Source.class).into(Dest.class))
                .isInstanceOf(AssertionError.class)
                .hasMessageContaining("Expecting exactly one mapping method");
    }

    @Test
    void ignoredPropertiesMustBeLostInTheRoundTrip() throws Exception {
        // Ignoring number turns the lost property into the expected outcome.
        assertThatMapper(new DroppingMapper()).canMap(Source.class).ignoringProperties("number").into(Dest.class);

        // FullMapper keeps text, so an ignored property that survives the round trip is itself a
        // failure.
        assertThatThrownBy(() -> assertThatMapper(new FullMapper()).canMap(Source.class).ignoringProperties("text").into(Dest.class))
                .isInstanceOf(AssertionError.class)
                .hasMessageContaining("Property text should be null in the copy object");
    }

    @Test
    void listModeDecidesWhatListPropertiesHold() throws Exception {
        // Null leaves the list null, Empty makes it empty, NullItem gives one null element, and
        // Recursive, run with depth 1, gives one Inner named "made" by the String provider.
        assertThat(mapHolder(ListMode.Null, 0).getItems()).isNull();
        assertThat(mapHolder(ListMode.Empty, 0).getItems()).isEmpty();
        assertThat(mapHolder(ListMode.NullItem, 0).getItems()).containsExactly((Inner) null);
        assertThat(mapHolder(ListMode.Recursive, 1).getItems()).singleElement().extracting(Inner::getName).isEqualTo("made");

        // The raw list makes Recursive mode throw before any mapping method runs.
        assertThatThrownBy(() -> assertThatMapper(new RecordingMapper()).canMap(RawListHolder.class).withListMode(ListMode.Recursive).into(RawListHolder.class))
                .isInstanceOf(IllegalArgumentException.class)
                .hasMessage("Could not find generic class for list");
    }

    @Test
    void nestedBeansAreFilledDownToTheMaximumDepth() throws Exception {
        // Depth 1 fills the child Holder one level down, with name "made", and leaves the
        // grandchild null.
        Holder holder = mapHolder(ListMode.Null, 1);
        assertThat(holder.getChild().getName()).isEqualTo("made");
        assertThat(holder.getChild().getChild()).isNull();
    }

    @Test
    void suppliedValueProvidersReplaceTheDefaults() throws Exception {
        // count is 7 and name is "made", the values of the supplied providers, not of the
        // defaults.
        Holder holder = mapHolder(ListMode.Null, 0);
        assertThat(holder.getCount()).isEqualTo(7);
        assertThat(holder.getName()).isEqualTo("made");

        // The defaults have no provider for a primitive int.
        assertThatThrownBy(() -> assertThatMapper(new RecordingMapper()).canMap(Holder.class).withMaxRecursionDepth(0).into(Holder.class))
                .isInstanceOf(UnsupportedOperationException.class)
                .hasMessageContaining("Cannot handle type int in setter")
                .hasMessageContaining("setCount");
    }
}
